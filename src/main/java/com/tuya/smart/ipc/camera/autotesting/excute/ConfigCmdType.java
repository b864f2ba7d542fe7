package com.tuya.smart.ipc.camera.autotesting.excute;

/**
 * The P2P commands a task can run; a task's type is the constant's name.
 */
public enum ConfigCmdType {
    P2P_CONNECT, P2P_DISCONNECT,
    P2P_GET_VIDEO_CLARITY, P2P_SET_VIDEO_CLARITY_LOW, P2P_SET_VIDEO_CLARITY_HIGH,
    P2P_START_PREVIEW, P2P_STOP_PREVIEW,
    P2P_MUTE_ON, P2P_MUTE_OFF,
    P2P_SNAPSHOT, P2P_START_RECORD, P2P_STOP_RECORD,
    P2P_QUERY_PLAYBACK_BY_MONTH, P2P_QUERY_PLAYBACK_BY_DAY,
    P2P_START_PLAYBACK, P2P_PAUSE_PLAYBACK, P2P_RESUME_PLAYBACK, P2P_STOP_PLAYBACK,
    P2P_TALK_START, P2P_TALK_STOP;

    /** The command a task's type names, or null for an unknown type. */
    public static ConfigCmdType vaulesOf(String type) {
        for (ConfigCmdType cmd : values()) {
            if (cmd.name().equals(type)) {
                return cmd;
            }
        }
        return null;
    }
}
