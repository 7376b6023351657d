// Stand-in for the Weex bridge's JSCallback, which the JS page hands in; only the member this project calls.
package com.taobao.weex.bridge;

public interface JSCallback {
    /**
     * Weex's JSCallback also declares invoke; this stub has only this method, so lambdas compile.
     */
    void invokeAndKeepAlive(Object data);
}
