package com.melrenia.wellevio.bean;

/**
 * Reply of message/messageSend (and of the sends of cards, voice and calls): the message as the
 * server stored it, with its real id, avatar and dates.
 */
public class ReciveMessageBean {

    private MessageListBean.LBeanX.ChartMessageBean l;

    public MessageListBean.LBeanX.ChartMessageBean getL() {
        return l;
    }
}
