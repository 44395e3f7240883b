package com.melrenia.wellevio.bean;

/**
 * EventBus message telling subscribers what happened by a numeric code and a flag, such as code
 * 15 with flag "mes_success" after a ranking change. Made through its Builder.
 */
public class EventMessage<T> {

    private int code;
    private String flag;

    private EventMessage(Builder<T> builder) {
        this.code = builder.code;
        this.flag = builder.flag;
    }

    public int getCode() {
        return code;
    }

    public String getFlag() {
        return flag;
    }

    public static class Builder<T> {
        private int code;
        private String flag;

        public Builder<T> setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder<T> setFlag(String flag) {
            this.flag = flag;
            return this;
        }

        public EventMessage<T> create() {
            return new EventMessage<T>(this);
        }
    }
}
