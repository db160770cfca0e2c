package pridera.pridera.Entity;

/**
 * One live chat message. Filled by Gson from a chat push (the AoDian room sends nick, ava and
 * content) or from a map {ava, nick, content, messageType} built for a Baijiayun room
 * message. messageType is "Text" or "Image"; an image message's content holds the image url.
 */
public class LiveMessageEntity {

    private String nick;
    private String ava;
    private String content;
    private String messageType;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * The sender's avatar url.
     */
    public String getAva() {
        return ava;
    }

    public void setAva(String ava) {
        this.ava = ava;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Spelled with a lower-case m, as the chat adapter calls it.
     */
    public String getmessageType() {
        return messageType;
    }

    public void setmessageType(String messageType) {
        this.messageType = messageType;
    }
}
