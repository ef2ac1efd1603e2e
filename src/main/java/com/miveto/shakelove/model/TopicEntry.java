package com.miveto.shakelove.model;

/**
 * Pairs a topic with its channel; isTopic starts false.
 */
public class TopicEntry {

    public Topic topic;

    public Channel channel;

    public boolean isTopic = false;

}
