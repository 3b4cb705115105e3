package cn.garvovio.framework.eventbus;

import cn.garvovio.framework.event.LogicEventFactory;
import cn.garvovio.framework.event.UIEventFactory;
import cn.garvovio.framework.service.intf.AbstractService;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;

/**
 * 批量事件注册 观察者
 */
public class EventBusManager {
	/** 事件接收器 */
	private EventBus eventBus = new EventBus();
	/** 已经注册过的对象 */
	private Set<Object> observers = new HashSet<Object>();

	/**
	 * 添加一个观察者<br>
	 * <b>同一个对象，只处理一次</b> <b>Tips: < /b><br>
	 * 有点儿绕，还是看代码！(根据事务请求处理)<br>
	 * </p>
	 * code<br>
	 * if (obj instanceof AbstractService) { <br>
	 * // 注册一个逻辑事件 <br> } <br>
	 * else {<br>
	 * // 注册一个UI事件 <br>
	 * }<br>
	 * 
	 * @param observer
	 *            同一个Activity或者Fragment 的一个实例
	 */
	public <T> void addObserver(T observer) {
		// Makes repeated calls for the same object a no-op, so callbacks such as onResume can call
		// this freely.
		if (!observers.contains(observer)) {
			// Added before registering. If register throws, the failure is swallowed and the
			// object is taken out again, so a later call tries once more.
			observers.add(observer);
			try {
				if (!(observer instanceof AbstractService)) {
					// Activity注册事件，EventBus会自动寻找onUI方法
					eventBus.register(observer, "onUI", UIEventFactory.UIEvent.class);
				} else { // Service注册事件
					// Services receive logic events through onNetwork. Every other observer
					// receives UI events through onUI.
					eventBus.register(observer, "onNetwork", LogicEventFactory.Event.class);
				}
			} catch (Exception e) {
				observers.remove(observer);
			}

		}
	}

	/** 注销本类 */
	public void unRegister() {
		// Empties the set afterwards, so a later addObserver registers the same objects again.
		for (Object object : observers) {
			eventBus.unregister(object);
		}
		// 注销后允许再次注册
		observers.clear();
	}

	public EventBus getEventBus() {
		return eventBus;
	}
}
