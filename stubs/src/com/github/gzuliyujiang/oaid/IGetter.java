// Stand-in for the OAID library's result callback: a plain stand-in that lets the project's code run.
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
