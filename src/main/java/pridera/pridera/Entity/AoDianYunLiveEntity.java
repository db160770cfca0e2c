/*
 * Holds a two-level record: an int flag plus an InfoBean carrying string identifiers, tokens,
 * URLs, topic and key names, a rank and a debug switch. Each getter returns its field as stored
 * and each setter overwrites it, with no validation, trimming or copying, so the object is fully
 * mutable and the last write wins. Fields keep Java defaults until set: 0 for ints, false for
 * booleans, and null for the InfoBean and every string. A caller must set or check Info before
 * reading through it, because getInfo() returns null on a fresh instance.
 */
package pridera.pridera.Entity;

public class AoDianYunLiveEntity {

    /**
     * Flag starts at 0 and is never interpreted in this class, so any meaning for its values
     * belongs to the code that reads it.
     */
    private int Flag;
    /**
     * Null until setInfo is called, so getInfo().getUid() on a fresh object throws
     * NullPointerException.
     */
    private InfoBean Info;

    public int getFlag() {
        return Flag;
    }

    /**
     * Returns the same InfoBean reference that was set, so changes made through it are seen by
     * every holder of this object.
     */
    public InfoBean getInfo() {
        return Info;
    }

    public void setFlag(int Flag) {
        this.Flag = Flag;
    }

    public void setInfo(InfoBean Info) {
        this.Info = Info;
    }

    /**
     * Static nested, so an InfoBean can be built and filled without an enclosing instance and
     * attached later with setInfo. Its fields are independent: nothing ties the stream name to the
     * live or record URL, for example, so keeping them consistent is left to whoever fills the
     * bean.
     */
    public static class InfoBean {

        /**
         * The only int field here; it defaults to 0, which cannot be told apart from an explicit
         * 0.
         */
        private int rank;
        private String wis_record_url;
        private String stream_ex;
        private String client_id;
        private String auth_token;
        private String ctrl_chat;
        private String lss_app;
        private String ref_host;
        private String room_id;
        private String stream;
        private String admin_id;
        private String ctrl_share;
        private String uid;
        private String ctrl_sysmsg;
        private String wis_live_url;
        /**
         * A primitive boolean, so absent and false look the same, and isDEBUG() returns false on a
         * fresh bean.
         */
        private boolean DEBUG;
        private String mic_topic;
        private String sys_notify_lss_topic;
        private String topic;
        /**
         * dms_sub_key and dms_pub_key are separate fields with separate setters, so setting one
         * leaves the other unchanged.
         */
        private String dms_sub_key;
        private String ctrl_qas;
        private String present_mic_topic;
        private String nick;
        private String dms_pub_key;
        private String ref_topic;
        private String ext;
        private String ava;

        public int getRank() {
            return rank;
        }

        public String getWis_record_url() {
            return wis_record_url;
        }

        public String getStream_ex() {
            return stream_ex;
        }

        public String getClient_id() {
            return client_id;
        }

        public String getAuth_token() {
            return auth_token;
        }

        public String getCtrl_chat() {
            return ctrl_chat;
        }

        public String getLss_app() {
            return lss_app;
        }

        public String getRef_host() {
            return ref_host;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getStream() {
            return stream;
        }

        public String getAdmin_id() {
            return admin_id;
        }

        public String getCtrl_share() {
            return ctrl_share;
        }

        public String getUid() {
            return uid;
        }

        public String getCtrl_sysmsg() {
            return ctrl_sysmsg;
        }

        public String getWis_live_url() {
            return wis_live_url;
        }

        public boolean isDEBUG() {
            return DEBUG;
        }

        public String getMic_topic() {
            return mic_topic;
        }

        public String getSys_notify_lss_topic() {
            return sys_notify_lss_topic;
        }

        public String getTopic() {
            return topic;
        }

        public String getDms_sub_key() {
            return dms_sub_key;
        }

        public String getCtrl_qas() {
            return ctrl_qas;
        }

        public String getPresent_mic_topic() {
            return present_mic_topic;
        }

        public String getNick() {
            return nick;
        }

        public String getDms_pub_key() {
            return dms_pub_key;
        }

        public String getRef_topic() {
            return ref_topic;
        }

        public String getExt() {
            return ext;
        }

        public String getAva() {
            return ava;
        }

        /**
         * No range check, so negative or very large ranks are stored as given.
         */
        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setWis_record_url(String wis_record_url) {
            this.wis_record_url = wis_record_url;
        }

        public void setStream_ex(String stream_ex) {
            this.stream_ex = stream_ex;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        public void setAuth_token(String auth_token) {
            this.auth_token = auth_token;
        }

        public void setCtrl_chat(String ctrl_chat) {
            this.ctrl_chat = ctrl_chat;
        }

        public void setLss_app(String lss_app) {
            this.lss_app = lss_app;
        }

        public void setRef_host(String ref_host) {
            this.ref_host = ref_host;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public void setStream(String stream) {
            this.stream = stream;
        }

        public void setAdmin_id(String admin_id) {
            this.admin_id = admin_id;
        }

        public void setCtrl_share(String ctrl_share) {
            this.ctrl_share = ctrl_share;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setCtrl_sysmsg(String ctrl_sysmsg) {
            this.ctrl_sysmsg = ctrl_sysmsg;
        }

        public void setWis_live_url(String wis_live_url) {
            this.wis_live_url = wis_live_url;
        }

        /**
         * The parameter shadows the field, so this.DEBUG is needed to write the field rather than
         * reassign the parameter.
         */
        public void setDEBUG(boolean DEBUG) {
            this.DEBUG = DEBUG;
        }

        public void setMic_topic(String mic_topic) {
            this.mic_topic = mic_topic;
        }

        public void setSys_notify_lss_topic(String sys_notify_lss_topic) {
            this.sys_notify_lss_topic = sys_notify_lss_topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public void setDms_sub_key(String dms_sub_key) {
            this.dms_sub_key = dms_sub_key;
        }

        public void setCtrl_qas(String ctrl_qas) {
            this.ctrl_qas = ctrl_qas;
        }

        public void setPresent_mic_topic(String present_mic_topic) {
            this.present_mic_topic = present_mic_topic;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setDms_pub_key(String dms_pub_key) {
            this.dms_pub_key = dms_pub_key;
        }

        public void setRef_topic(String ref_topic) {
            this.ref_topic = ref_topic;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public void setAva(String ava) {
            this.ava = ava;
        }
    }
}
