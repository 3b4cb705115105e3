/*
 * Receives the UIEvents that AbstractService posts back; UICreate, UIDelete, UIUpdate and
 * UIRetrieve answer requestType 0, 1, 2 and 3, in that order.
 */
package cn.garvovio.framework.view.intf;

import cn.garvovio.framework.event.UIEventFactory;

/** UI事件的观察者: onUIMainThread 在主线程分发到增删改查 */
public interface Observerable {
	void onUIMainThread(UIEventFactory.UIEvent event);

	void UICreate(UIEventFactory.UIEvent event);

	void UIDelete(UIEventFactory.UIEvent event);

	void UIUpdate(UIEventFactory.UIEvent event);

	void UIRetrieve(UIEventFactory.UIEvent event);
}
