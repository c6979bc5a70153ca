// Stand-in for Rong IM's unread-count observer (IM cloud service, not available here).
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
