/*
 * Answer with no fields of its own; BaseResponse does all the parsing.
 */
package com.android.qikupaysdk.response;

/**
 * 705 命令应答：只看应答码
 */
public final class Command705Response extends BaseResponse {

    public Command705Response() {
        // 705 follows 701 (33817) and 702 (33818)
        CommandID = 33821;
    }
}
