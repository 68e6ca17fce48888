package com.galvotec.plugincommon;

public final class R {
    private R() {}
}
