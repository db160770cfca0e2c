/*
 * Stand-in for the live-room SDK (com.baijiahulian.livecore, not served by any registry): a room
 * with no server behind it. It keeps the state the app sets, echoes the app's own actions back
 * through the SDK's observables and listeners, and receives nothing from anyone else.
 */
package com.baijiahulian.livecore.context;

public class LPConstants {

    /** Role of a user in the room. */
    public enum LPUserType {
        Student, Teacher, Assistant, Visitor
    }

    /** The kind of client a user is on. */
    public enum LPEndType {
        PC_Client, PC_H5, PC_HTML, PC_MAC_Client, Phone_H5, iOS, Android
    }

    /** The kind of a chat message. */
    public enum MessageType {
        Text, Emoji, Image
    }
}
