package com.miveto.shakelove.model;

/**
 * Pairs a topic with its channel; selected starts false.
 */
public class TopicEntry {

    public Topic topic;

    public Channel channel;

    public boolean selected = false;

}
