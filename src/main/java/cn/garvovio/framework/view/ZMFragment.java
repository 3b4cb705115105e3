/*
 * Serves as a base fragment that inflates the layout from getLayoutId, injects its views, and ties
 * itself to an EventBusManager. initEvent creates the manager lazily and calls initObservers on
 * view creation and on every resume, and onDestroy unregisters every observer the manager holds.
 * onUIMainThread routes UI events by requestType to four overridable hooks. Helpers show or close
 * a single loading dialog and fetch a session for the host activity.
 */
package cn.garvovio.framework.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

import roboguice.fragment.RoboFragment;

/**
 * 它是一个灵活的Fragment <br>
 * 名字：ZMActivity mobile</br>
 * 名子不再有意义了 <br>
 * <b>供Fragment继承用,必须实现getLayoutId方法</b>
 * 对于注入加载layout的Fragment, 如果你确实要使用某个组件， 尽量把它改为ViewByid方式展示出来，然后再初始化
 * 
 * 重写几个方法，完成数据初始化 <br>
 * 它重写了{@link #onViewCreated},{@link #onStop()} 等方法<br>
 * 使得能够处理UI,事件注册 使得能够处理UI,内部View初始化等功能的完善
 */
public abstract class ZMFragment extends RoboFragment implements Observerable,
		EventBusInitIntf, BusManager {
	/**
	 * Created in initEvent, so registerObserver before onViewCreated needs setBusManager to have
	 * supplied one.
	 */
	private EventBusManager busManager;
	@Inject
	private ContextSessionManager csm;

	/**
	 * 尽量在此处 initAllNeedViews();
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView has inflated and injected the views, so initObservers can use
		// them.
		initEvent();
	}
	/**
	 * 初始化观察者，包括数据观察者和UI观察者
	 */
	private synchronized void initEvent() {
		try {
			if (busManager == null) {
				busManager = new EventBusManager();
			}
			initObservers();
		} catch (Exception e) {
			// Any exception from initObservers surfaces as this RuntimeException, whatever its
			// cause.
			throw new RuntimeException("重复注册事件,这通常是允许的，可以忽略");
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Runs again on each resume, and addObserver skips objects already in its set, so repeat
		// calls register nothing twice until unRegister clears the set.
		initEvent();
	}

	/**
	 * 加载 getLayoutId() 对应的布局并注入其中的View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View view = inflater.inflate(getLayoutId(), container, false);
		// Must follow inflation, since the annotated view fields are looked up inside this view.
		ViewUtils.inject(this, view);
		return view;
	}

	/**
	 * 停止
	 */
	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Empty by default, so subclasses override it to call registerObserver, and it runs on every
	 * onViewCreated and onResume.
	 */
	@Override
	public void initObservers() {
	}

	/**
	 * destroy
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering happens only here, so registrations stay live through onStop. This class
		// clears no session and closes no loading dialog.
		busManager.unRegister();
	}

	private Dialog loading;

	public void createLoading(String msg, Context context, boolean cancelable,
			boolean touchCancelable) {
		// A dialog still showing from an earlier call is closed before the new one replaces it.
		closeLoading();
		loading = DialogUtil.createLoadingDialog(context, msg);
		loading.setCancelable(cancelable);
		loading.setCanceledOnTouchOutside(touchCancelable);
		loading.show();
	}

	public void closeLoading() {
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
	}

	@Override
	public void onUIMainThread(UIEventFactory.UIEvent event) {
		// 0 is create, 1 delete, 2 update and 3 retrieve, and any other value is ignored. Example:
		// requestType 2 calls UIUpdate. Unlike ZMFragmentActivity, this method can be overridden
		// and clears no session.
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
		// Passes the host activity rather than the fragment, so a fragment reaches the same
		// session key as ZMFragmentActivity.getContextSession, and getActivity is null when the
		// fragment is not attached.
		return csm.getContextSession(getActivity());
	}

	/**
	 * 放置一个事件注册，使需要的逻辑事件和UI事件都放入维护<br>
	 * void onUIMainThread(UIEvent event){} Activity ,Fragment 类型事件的UI事件<br>
	 * void onNetwork(Event event){} Service 类型事件的Event 回调<br>
	 * addObserver(this)<br>
	 */
	public final <T> void registerObserver(T event) {
		busManager.addObserver(event);
	}

	/**
	 * 返回xml <br>
	 * 用于注入layout
	 * 
	 * @return xml Id
	 */
	public abstract int getLayoutId();

	/**
	 * The four hooks do nothing by default, and subclasses override those whose requestType they
	 * handle.
	 */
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
