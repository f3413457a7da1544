/*
 * Event object that carries only a type number and is posted through EventBus. toString prints
 * that type.
 */
package cn.gallevel.bbfowner.data.bean;

/**
 * 事件，Type 1：小区已切换，主界面重新加载
 */
public class EventBean {
    public int Type;

    public EventBean(int type) {
        Type = type;
    }

    @Override
    public String toString() {
        return "EventBean{Type=" + Type + "}";
    }
}
