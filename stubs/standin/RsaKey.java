// Private half of the RSA key pair whose public half is R.string.rsa_public_key (DuduSecurityManager): stand-in servers read posted passwords with it.
package standin;

import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class RsaKey {
    static final String PRIVATE_KEY = "MIICeQIBADANBgkqhkiG9w0BAQEFAASCAmMwggJfAgEAAoGBAOKDCJ/HXLQ5AUhoMrYx4Lf9FQ1urWDBBCMgPMr0uhY+mdZz9dNRM1YAUIU/YraCvtN3gjwikHiWjSFb8Weq9Gme4oOBQcaqVe0GoHEJf/ZygXe5tb+RE+b65Okh6JE59X9KTdhpFxxUJYFJ0wDSJ6OkLJ5F72AxIzsUyS4yh1S1AgMBAAECgYEAouVvH1EFV0qjpIni5moqXMbyC+3rW+iTbBtz/NVQukyc38AXKrh7vb6OKbVy7SRLzdJlY4/L7B0BM9tmWZJ1H+HANOTk+GRehvnrJ8qabbAGAbGWJ8k3R5+a5aWeiASMqtzIhKvMNYET003GNmIoBTfUcJALGqc0pgmD9WLHAiECQQD230Zf6ii4Gz/2hoSBpxOcFn8A21yRs/QFb9yVgLteCgtDM4KAm580aCB4dVBXGx0jn5hK8xhEokjCtkdfzDLNAkEA6uMKsldl7XSIRC9QwG7irtrxCHXfJEsiwhToN/mKuOt2PGmirt0naobQpEvusWgpOve1x3ksR8gAmX1MN7K5iQJBANAkCXqeuzwWRYR9f8SscB0e3m+Dg3WZCnl3CbzG77Jmt34uNK5oBv+xdwb4qgb25kd9rHIsqV5ckQoRkvXS/VUCQQCdh3GYFBdu/pWZLSZ6OKPc40d+BheGbsG76munhrurs3cTo0ERB4802X+6gJZv8sycGJ+YTUMOTSthxW/Fdx8JAkEAuaz1PHMeRh2Gv6AZYfjLgzpUK8Kz3yKX3ZEzgrRvbcqq9hs3jff9kjTgkFvehUx4tkPLWgaA53ST0zipwh5spA==";

    /** The text DuduSecurityManager.rsaEncrypt made from it. */
    public static String decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), "UTF-8");
    }
}
