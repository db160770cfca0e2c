/*
 * Stand-in for the live-room chat service of the app's web server, which can't be had: the chat
 * configuration of a live room (api/RoomAssist/getDmsConfig) and publishing a viewer's message
 * (api/JiaoYuUserInfo/dmsMsgPublish), over an MQTT broker (moquette) that this class starts on a
 * free loopback port. The system property "pridera.mqtt" is set to the broker's address
 * (tcp://127.0.0.1:PORT), where the live room's chat connects.
 */
package stubs.server;

import com.google.gson.JsonObject;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class Lives {
    /** The system property that points the live room's chat at a broker. */
    static final String MQTT_PROPERTY = "pridera.mqtt";

    private static Server broker;
    private static String brokerUrl;
    /** The key pairs handed out: the broker admits a client only with one of them. */
    private static final Map<String, String> keys = new ConcurrentHashMap<>();

    static void register(StubServer server) throws IOException {
        Lives lives = new Lives(server.data);
        startBroker();
        server.route("/api/RoomAssist/getDmsConfig", lives::dmsConfig);
        server.route("/api/JiaoYuUserInfo/dmsMsgPublish", lives::publish);
    }

    /** One broker for the run, however many servers start. */
    private static synchronized void startBroker() throws IOException {
        if (broker == null) {
            Properties config = new Properties();
            config.setProperty("host", "127.0.0.1");
            config.setProperty("port", "0");
            config.setProperty("websocket_port", "disabled");
            config.setProperty("persistence_enabled", "false");
            config.setProperty("telemetry_enabled", "false");
            config.setProperty("allow_anonymous", "false");
            Server started = new Server();
            started.startServer(new MemoryConfig(config), null, null,
                    (clientId, userName, password) -> userName != null && password != null
                            && new String(password, StandardCharsets.UTF_8).equals(keys.get(userName)),
                    null);
            // The broker learns the port it was given after startServer returns.
            for (int i = 0; i < 500 && started.getPort() == 0; i++) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            broker = started;
            brokerUrl = "tcp://127.0.0.1:" + broker.getPort();
        }
        System.setProperty(MQTT_PROPERTY, brokerUrl);
    }

    private final JsonObject data;
    /** Who holds each auth_token: the room and the name and avatar the messages go out under. */
    private final Map<String, JsonObject> viewers = new ConcurrentHashMap<>();
    private final AtomicInteger nextClient = new AtomicInteger(1);

    private Lives(JsonObject data) {
        this.data = data;
    }

    /** The AoDian room a live lesson names (videoType INXEDUCLOUD, not a replay), or null. */
    private JsonObject room(String roomId) {
        for (JsonObject course : Catalog.objects(data.getAsJsonArray("courses"))) {
            if (!course.has("lessons")) {
                continue;
            }
            for (JsonObject lesson : Catalog.objects(course.getAsJsonArray("lessons"))) {
                if ("INXEDUCLOUD".equals(Catalog.textOf(lesson, "videoType")) && !Catalog.textOf(lesson, "roomId").isEmpty()
                        && Catalog.textOf(lesson, "roomId").equals(roomId)) {
                    return lesson;
                }
            }
        }
        return null;
    }

    /** A room's chat: its topic and a key pair and auth_token for this viewer. Flag 100 is success. */
    private JsonObject dmsConfig(StubServer.Request request) {
        String roomId = request.param("room_id", "");
        JsonObject answer = new JsonObject();
        if (room(roomId) == null) {
            answer.addProperty("Flag", 0);
            return answer;
        }
        String pubKey = "pub_" + UUID.randomUUID();
        String subKey = "sub_" + UUID.randomUUID();
        keys.put(pubKey, subKey);
        JsonObject info = new JsonObject();
        info.addProperty("room_id", roomId);
        info.addProperty("uid", request.param("uid", "0"));
        info.addProperty("nick", request.param("nick", ""));
        info.addProperty("ava", request.param("ava", ""));
        info.addProperty("topic", "room/" + roomId + "/chat");
        info.addProperty("present_mic_topic", "room/" + roomId + "/mic");
        info.addProperty("dms_pub_key", pubKey);
        info.addProperty("dms_sub_key", subKey);
        info.addProperty("client_id", "viewer_" + roomId + "_" + nextClient.getAndIncrement());
        String authToken = UUID.randomUUID().toString();
        info.addProperty("auth_token", authToken);
        viewers.put(authToken, info);
        answer.addProperty("Flag", 100);
        answer.add("Info", info);
        return answer;
    }

    /** Sends a viewer's message to everyone in the room: {nick, ava, content, time} on its topic. */
    private JsonObject publish(StubServer.Request request) {
        JsonObject viewer = viewers.get(request.param("auth_token", ""));
        String content = request.param("dmsData[content]", "");
        JsonObject answer = new JsonObject();
        if (viewer == null || !Catalog.textOf(viewer, "room_id").equals(request.param("room_id")) || content.isEmpty()) {
            answer.addProperty("Flag", 0);
            return answer;
        }
        JsonObject message = new JsonObject();
        message.addProperty("nick", Catalog.textOf(viewer, "nick"));
        message.addProperty("ava", Catalog.textOf(viewer, "ava"));
        message.addProperty("content", content);
        message.addProperty("time", request.param("dmsData[time]", ""));
        byte[] payload = message.toString().getBytes(StandardCharsets.UTF_8);
        broker.internalPublish(MqttMessageBuilders.publish().topicName(Catalog.textOf(viewer, "topic"))
                .retained(false).qos(MqttQoS.AT_MOST_ONCE).payload(Unpooled.copiedBuffer(payload)).build(), "stubs.server");
        answer.addProperty("Flag", 100);
        return answer;
    }
}
