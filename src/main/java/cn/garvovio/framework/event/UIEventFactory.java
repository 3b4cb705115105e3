/*
 * Builds result events for UI observers, each holding a message, a state and a request type, with
 * one empty subclass per create, delete, update or retrieve. Like the logic events, they are inner
 * classes and need a factory instance.
 */
package cn.garvovio.framework.event;

/**
 * UI 四大事件工程 <br>
 * 所有的UI继承ZMActivity, ZMFragment, ZMFragmentActivity后
 * onUIMainThread方法会被调用到,这个方法可以处理任何UI事件
 */
public class UIEventFactory {
	public CreateUIEvent getCreateUIEvent() {
		return new CreateUIEvent();
	}

	public DeleteUIEvent getDeleteUIEvent() {
		return new DeleteUIEvent();
	}

	public UpdateUIEvent getUpdateUIEvent() {
		return new UpdateUIEvent();
	}

	public RetrieveUIEvent getRetrieveUIEvent() {
		return new RetrieveUIEvent();
	}

	public UIEvent getUIEvent() {
		return new UIEvent();
	}

	/**
	 * Event基类
	 */
	public class UIEvent {
		/** 真正的返回信息 */
		public String msg;
		/** 处理状态 */
		public int state;
		/** 请求类型 */
		public int requestType;
	}

	// ==========================================================================================
	class CreateUIEvent extends UIEvent {
		/**
		 * These subclasses are package-private, so outside this package the results can only be
		 * held as UIEvent. The view base classes route events by requestType, not by subclass, so
		 * requestType must be set.
		 */
		CreateUIEvent() {
		}
	}

	class DeleteUIEvent extends UIEvent {
		DeleteUIEvent() {
		}
	}

	class UpdateUIEvent extends UIEvent {
		UpdateUIEvent() {
		}
	}

	class RetrieveUIEvent extends UIEvent {
		RetrieveUIEvent() {
		}
	}

}
