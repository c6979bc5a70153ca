package com.quadania.dudu.core.push;

/**
 * A push tag or alias set on the push service, with a readable note of what it stands for. Equal
 * tags count once in DuduPushManager's set.
 */
public class PushTagInfo {
    public String tag;
    public String desc;

    public PushTagInfo(String tag, String desc) {
        this.tag = tag;
        this.desc = desc;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PushTagInfo && tag != null && tag.equals(((PushTagInfo) o).tag);
    }

    @Override
    public int hashCode() {
        return tag == null ? 0 : tag.hashCode();
    }

    @Override
    public String toString() {
        return tag + " : " + desc;
    }
}
