package com.miveto.shakelove.ui.activity;

/**
 * The channel screen that ActivityRouter opens for audio channels (type 3): the same screen.
 */
public class ChannelShowAudioActivity extends ChannelShowActivity {
}
