/*
 * Lets a service reach a screen's event bus; AbstractService.startNetWork casts its screen to this
 * type.
 */
package cn.garvovio.framework.view.intf;

import cn.garvovio.framework.eventbus.EventBusManager;

/** 持有事件总线的界面 */
public interface BusManager {
	EventBusManager getBusManager();
}
