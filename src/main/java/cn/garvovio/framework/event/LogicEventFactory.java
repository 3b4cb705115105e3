/*
 * Builds request events for create, delete, update and retrieve, each an empty subclass of Event
 * carrying a URL, string parameters and a request type. They are inner, non-static classes, so
 * each needs a factory instance, and creation goes through these methods.
 */
package cn.garvovio.framework.event;

import java.util.HashMap;

/**
 * 事务的逻辑事件工厂
 */
public class LogicEventFactory {
	public CreateEvent getCreateEvent() {
		return new CreateEvent();
	}

	public DeleteEvent getDeleteEvent() {
		return new DeleteEvent();
	}

	public UpdateEvent getUpdateEvent() {
		return new UpdateEvent();
	}

	public RetrieveEvent getRetrieveEvent() {
		return new RetrieveEvent();
	}

	public Event getLogicEvent() {
		return new Event();
	}

	/** 事件实体 */
	public class Event {
		public String url;
		public HashMap<String, String> params;
		/**
		 * No subclass sets this field, so callers must fill it in themselves.
		 */
		public int requestType;
	}

	/** 增事件 */
	public class CreateEvent extends Event {
		public CreateEvent() {
		}
	}

	/** 删事件 */
	public class DeleteEvent extends Event {
		public DeleteEvent() {
		}
	}

	/** 改事件 */
	public class UpdateEvent extends Event {

		public UpdateEvent() {
		}
	}

	/** 查事件 */
	public class RetrieveEvent extends Event {

		public RetrieveEvent() {
		}
	}

}
