package giant.datasdk.internal;

/**
 * 接口附属类，用于混淆屏蔽
 */

public interface GADCNoProguard {
}
