/*
 * Groups one topic, a list of ProductItem and a share link. Both the topic and the list are
 * created as empty objects when the outer instance is built, so their getters return non-null
 * values until a setter replaces them, possibly with null.
 */
package com.qualazo.ask.model;

import java.util.ArrayList;

public class TemaiDetail extends BaseBean {

	/**
	 * Ten string fields with no defaults and plain accessors. As a non-static inner class, each
	 * instance is bound to an enclosing TemaiDetail. It can be created with plain new only inside
	 * an instance method or initializer, as the topic field does; other code needs outer.new
	 * topicItem().
	 */
	public class topicItem {

		private String content;
		/**
		 * The JSON content is kept as a raw string. Nothing here parses it, so malformed text is
		 * stored without complaint.
		 */
		private String content_json;
		private String create_at;
		private String id;
		private String intro;
		/**
		 * The deleted flag is text. Nothing here acts on it, so deleted topics are held like any
		 * other.
		 */
		private String is_deleted;
		private String name;
		private String pic_url;
		/**
		 * The start and stop times are plain strings. No check keeps start before stop.
		 */
		private String start_at;
		private String stop_at;

		public String getContent() {
			return content;
		}

		public String getContent_json() {
			return content_json;
		}

		public String getCreate_at() {
			return create_at;
		}

		public String getId() {
			return id;
		}

		public String getIntro() {
			return intro;
		}

		public String getIs_deleted() {
			return is_deleted;
		}

		public String getName() {
			return name;
		}

		public String getPic_url() {
			return pic_url;
		}

		public String getStart_at() {
			return start_at;
		}

		public String getStop_at() {
			return stop_at;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setContent_json(String content_json) {
			this.content_json = content_json;
		}

		public void setCreate_at(String create_at) {
			this.create_at = create_at;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setIntro(String intro) {
			this.intro = intro;
		}

		public void setIs_deleted(String is_deleted) {
			this.is_deleted = is_deleted;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPic_url(String pic_url) {
			this.pic_url = pic_url;
		}

		public void setStart_at(String start_at) {
			this.start_at = start_at;
		}

		public void setStop_at(String stop_at) {
			this.stop_at = stop_at;
		}

	}

	/**
	 * The topic is created eagerly, bound to this outer instance, so getTopic returns a usable
	 * empty object before any data arrives.
	 */
	private topicItem topic = new topicItem();

	/**
	 * getProduct_list returns this same list object, so adding to or clearing the returned list
	 * changes this instance directly.
	 */
	private ArrayList<ProductItem> product_list = new ArrayList<ProductItem>();

	private String share_url;

	public ArrayList<ProductItem> getProduct_list() {
		return product_list;
	}

	public String getShare_url() {
		return share_url;
	}

	public topicItem getTopic() {
		return topic;
	}

	/**
	 * The given list is stored by reference, not copied, and null is accepted. After
	 * setProduct_list(null), getProduct_list returns null.
	 */
	public void setProduct_list(ArrayList<ProductItem> product_list) {
		this.product_list = product_list;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public void setTopic(topicItem topic) {
		this.topic = topic;
	}

}
