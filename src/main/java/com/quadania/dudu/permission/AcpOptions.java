package com.quadania.dudu.permission;

/**
 * The permissions to ask for and the text explaining why.
 */
public class AcpOptions {

    String[] permissions;
    String rationalMessage;

    public static class Builder {
        private final AcpOptions options = new AcpOptions();

        public Builder setPermissions(String... permissions) {
            options.permissions = permissions;
            return this;
        }

        public Builder setRationalMessage(String message) {
            options.rationalMessage = message;
            return this;
        }

        public AcpOptions build() {
            return options;
        }
    }
}
