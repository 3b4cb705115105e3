/*
 * The single hook through which a screen subscribes its observers to the event bus.
 */
package cn.garvovio.framework.view.intf;

/** 初始化观察者: 在这里registerObserver */
public interface EventBusInitIntf {
	void initObservers();
}
