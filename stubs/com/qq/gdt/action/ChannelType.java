// Stand-in for the GDT action SDK (an ad service): the channel type that GdtHelper passes to init.
package com.qq.gdt.action;

public enum ChannelType {
    CHANNEL_TENCENT
}
