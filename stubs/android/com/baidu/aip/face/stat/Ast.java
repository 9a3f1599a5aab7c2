// Stand-in for Baidu face SDK's statistics hit counter (no reporting here).
package com.baidu.aip.face.stat;

public class Ast {
    private static final Ast INSTANCE = new Ast();

    public static Ast getInstance() {
        return INSTANCE;
    }

    public void faceHit(String type) {
    }
}
