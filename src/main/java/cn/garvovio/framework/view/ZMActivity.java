package cn.garvovio.framework.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.garvovio.framework.cache.ContextSessionManager;
import cn.garvovio.framework.cache.intf.Session;
import cn.garvovio.framework.event.UIEventFactory;
import cn.garvovio.framework.eventbus.EventBusManager;
import cn.garvovio.framework.utils.DialogUtil;
import cn.garvovio.framework.view.intf.BusManager;
import cn.garvovio.framework.view.intf.EventBusInitIntf;
import cn.garvovio.framework.view.intf.Observerable;

import com.lidroid.xutils.ViewUtils;

import javax.inject.Inject;

import roboguice.activity.RoboActivity;

/**
 * 一个基本的Activity <br>
 * 名字：ZMActivity mobile</br>
 * 名子不再有意义了 <br>
 * <b>供Activity继承用</b>
 */
public abstract class ZMActivity extends RoboActivity implements Observerable,
		EventBusInitIntf, BusManager {
	private EventBusManager busManager;
	@Inject
	private ContextSessionManager csm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are injected before initEvent, so initObservers runs with the annotated views
		// already set.
		ViewUtils.inject(this);
		initEvent();
	}

	/**
	 * 获取基于上下文的回话对象 <br>
	 * 对应Session.put方法集，它会自动根据Name/Value类型进行转换， put<br>
	 * get 方法集 不再需要getString(“TEXT”)之类的数据<br>
	 * 1.get方法根据数据类型 取出你需要的数据<br>
	 * 2.数据在内存中优先读取，若没有数据，再根据对应的SharePreferences读取<br>
	 * 这是一个很有趣的情景化Session ,局部存储，数据只针对起所在对象有效<br>
	 * 比方说a,b是两个Activity对象,a,b中分别存在name为"name" <br>
	 * 存储的对应数据正好也有一个名字是“name”，这两个不会相互影响，因为这是一个上下文相关联的<br>
	 */
	public final Session getContextSession() {
		// Passes this activity. ZMFragment passes its host activity, so both ask the manager with
		// the same object.
		return csm.getContextSession(this);
	}
	/**
	 * 删除设置的回话
	 */
	private final void clearContextSession() {
		csm.clearSession(this);
	}
	// ================================================================================

	private Dialog loading;

	/**
	 * 创建一个加载样式的Dialog
	 * 
	 * @param msg
	 *            要提示的信息
	 * @param context
	 *            上下文对象
	 * @param cancelable
	 *            是否允许返回键取消
	 */
	public void createLoading(String msg, Context context, boolean cancelable,
			boolean touchCancelable) {
		// A dialog still showing from an earlier call is closed before the new one replaces it.
		closeLoading();
		loading = DialogUtil.createLoadingDialog(context, msg);
		loading.setCancelable(cancelable);
		loading.setCanceledOnTouchOutside(touchCancelable);
		loading.show();
	}
	/**
	 * 关闭加载框
	 */
	public void closeLoading() {
		// Does nothing when no dialog was created or it is not showing.
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
	}

	/**
	 * 统一对 增，删，改，查 四种事务的状态进行处理<br>
	 * int state UIEvent 当前事务处理所处的状态<br>
	 * int requestType UIEvent 属于增，删，改，查中的那一个
	 * 
	 * @param event
	 */
	@Override
	public final void onUIMainThread(UIEventFactory.UIEvent event) {
		// 0 create, 1 delete, 2 update, 3 retrieve. Any other value is dropped.
		switch (event.requestType) {
		case 0:
			UICreate(event);
			break;
		case 1:
			UIDelete(event);
			break;
		case 2:
			UIUpdate(event);
			break;
		case 3:
			UIRetrieve(event);
			break;
		}
	}

	/**
	 * 注册一个事件
	 * 
	 * @param event
	 */
	public final <T> void registerObserver(T event) {
		// busManager exists only after onCreate has run initEvent.
		busManager.addObserver(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including right after onCreate. addObserver skips objects already
		// registered.
		initEvent();
	}
	/**
	 * 初始化观察者，包括数据观察者和UI观察者
	 */
	private synchronized void initEvent() {
		try {
			if (busManager == null) {
				// Kept across resumes, because its registered set is what prevents duplicate
				// registration.
				busManager = new EventBusManager();
			}
			initObservers();
		} catch (Exception e) {
			// Any exception from initObservers is rethrown unchecked, ending onCreate or onResume.
			throw new RuntimeException("重复注册事件,这通常是允许的，可以忽略");
		}
	}
	/**
	 * 状态改变处理箭筒器
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Observers stay registered from creation until destroy, and the context session is
		// cleared only here. A loading dialog still showing is closed with its window.
		busManager.unRegister();
		closeLoading();
		clearContextSession();
	}

	@Override
	public void UICreate(UIEventFactory.UIEvent event) {
	}

	@Override
	public void UIUpdate(UIEventFactory.UIEvent event) {
	}

	@Override
	public void UIDelete(UIEventFactory.UIEvent event) {
	}

	@Override
	public void UIRetrieve(UIEventFactory.UIEvent event) {
	}

	@Override
	public EventBusManager getBusManager() {
		return busManager;
	}

	public void setBusManager(EventBusManager busManager) {
		this.busManager = busManager;
	}

}
