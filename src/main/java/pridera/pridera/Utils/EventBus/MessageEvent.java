/*
 * Carries a content string and a type string copied into public fields that are independent after
 * construction, so later assigning tag leaves type unchanged.
 */
package pridera.pridera.Utils.EventBus;

/**
 * EventBus 的通用消息：第一个参数是内容（message / data），第二个参数是类型（type / tag / content）
 */
public class MessageEvent {

    public String message;
    public String data;
    public String type;
    public String tag;
    public String content;

    public MessageEvent(String message, String type) {
        this.message = message;
        this.data = message;
        this.type = type;
        this.tag = type;
        this.content = type;
    }
}
