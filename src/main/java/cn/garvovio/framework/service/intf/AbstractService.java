/*
 * Base for services. Each call to startNetWork stores two per-instance fields, context and
 * busManager, and posts a LogicEvent carrying the request type. onNetworkBackgroundThread then
 * chooses one of the four operations by that type, passes its result to the matching result hook
 * to fill a UIEvent, and posts the UIEvent on the stored bus. Both that step and getContextSession
 * depend on the fields, so startNetWork must run first. Subclasses override only the operations
 * and hooks they use.
 */
package cn.garvovio.framework.service.intf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import cn.garvovio.framework.cache.ContextSessionManager;
import cn.garvovio.framework.cache.intf.Session;
import cn.garvovio.framework.event.LogicEventFactory;
import cn.garvovio.framework.event.UIEventFactory;
import cn.garvovio.framework.eventbus.EventBusManager;
import cn.garvovio.framework.net.NetProcessorUtils;
import cn.garvovio.framework.view.intf.BusManager;

import com.google.gson.reflect.TypeToken;

import javax.inject.Inject;

/**
 * 业务服务基类 <br>
 * 界面调用 startNetWork(requestType, this) 后, 请求在后台线程中执行 create, delete, update 或 retrieve,
 * 结果交给对应的 on...Result 填写 UIEvent, 再由界面的 onUIMainThread 在主线程处理<br>
 * requestType: 0 增, 1 删, 2 改, 3 查
 */
public abstract class AbstractService {
	/** 发起请求的界面所在的上下文 */
	protected Context context;
	/**
	 * Set by the injector; a service made with plain new leaves both injected fields null.
	 */
	@Inject
	private NetProcessorUtils netProcessor;
	@Inject
	private ContextSessionManager csm;
	/**
	 * Not injected; set on each startNetWork from the screen.
	 */
	private EventBusManager busManager;

	/**
	 * 发起一次请求
	 * 
	 * @param requestType 0 增, 1 删, 2 改, 3 查
	 * @param screen ZMActivity, ZMFragment 或 ZMFragmentActivity
	 */
	public void startNetWork(int requestType, Object screen) {
		// A Fragment supplies its host Activity; anything else is cast to Activity, so a screen
		// that is neither throws ClassCastException.
		context = screen instanceof Fragment ? ((Fragment) screen).getActivity() : (Activity) screen;
		// The screen must also implement BusManager; its bus is kept so the reply reaches the same
		// screen.
		busManager = ((BusManager) screen).getBusManager();
		LogicEventFactory.Event event = new LogicEventFactory().getLogicEvent();
		event.requestType = requestType;
		// No request runs here; this only posts the event carrying the type.
		busManager.getEventBus().post(event);
	}

	/** 后台线程中执行请求, 结果以同一 requestType 的 UIEvent 发回界面 */
	public void onNetworkBackgroundThread(LogicEventFactory.Event event) {
		Object result = null;
		// Any Exception from an operation is dropped, so the result hook sees null, the same as
		// when an operation returns null.
		try {
			// A requestType outside 0 to 3 matches no case, so result stays null and no hook runs,
			// but a UIEvent carrying that type is still posted.
			switch (event.requestType) {
			case 0:
				result = create(event);
				break;
			case 1:
				result = delete(event);
				break;
			case 2:
				result = update(event);
				break;
			case 3:
				result = retrieve(event);
				break;
			}
		} catch (Exception e) {
			// 请求出错时结果为 null
		}
		UIEventFactory.UIEvent uiEvent = new UIEventFactory().getUIEvent();
		// Copying the type tells the receiving screen which request this reply answers.
		uiEvent.requestType = event.requestType;
		switch (event.requestType) {
		case 0:
			onCreateResult(result, uiEvent);
			break;
		case 1:
			onDeleteResult(result, uiEvent);
			break;
		case 2:
			onUpdateResult(result, uiEvent);
			break;
		case 3:
			onRetrieveResult(result, uiEvent);
			break;
		}
		// Posts on whichever bus the latest startNetWork stored on this instance.
		busManager.getEventBus().post(uiEvent);
	}

	/** 与发起请求的界面相同的上下文会话 */
	public Session getContextSession() {
		// Casts the stored context, so it works only after startNetWork and returns the session
		// that csm keeps for that Activity.
		return csm.getContextSession((Activity) context);
	}

	/**
	 * Passes the event to the injected NetProcessorUtils, which per the NetProcessor contract
	 * requests and parses in one call; meant to be called inside an operation.
	 */
	public <T> T parseObject(LogicEventFactory.Event event, Class<T> clazz) {
		return netProcessor.parseObject(event, clazz);
	}

	public <T> T parseArray(LogicEventFactory.Event event, TypeToken<T> token) {
		return netProcessor.parseArray(event, token);
	}

	/**
	 * The default for each of the four operations: no request and a null result.
	 */
	public Object create(LogicEventFactory.Event event) {
		return null;
	}

	public Object delete(LogicEventFactory.Event event) {
		return null;
	}

	public Object update(LogicEventFactory.Event event) {
		return null;
	}

	public Object retrieve(LogicEventFactory.Event event) {
		return null;
	}

	/**
	 * The default hooks leave the UIEvent untouched, so it is posted carrying only requestType.
	 */
	public void onCreateResult(Object obj, UIEventFactory.UIEvent uiEvent) {
	}

	public void onDeleteResult(Object obj, UIEventFactory.UIEvent uiEvent) {
	}

	public void onUpdateResult(Object obj, UIEventFactory.UIEvent uiEvent) {
	}

	public void onRetrieveResult(Object obj, UIEventFactory.UIEvent uiEvent) {
	}
}
