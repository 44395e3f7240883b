package com.melrenia.wellevio.bean;

/**
 * Reply of messageV3/getChannelId: the channel of a new voice call with the chat peer.
 */
public class VoiceCallRoomBean {

    private LBean l;

    public LBean getL() {
        return l;
    }

    public static class LBean {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            private String channelId;

            public String getChannelId() {
                return channelId;
            }
        }
    }
}
