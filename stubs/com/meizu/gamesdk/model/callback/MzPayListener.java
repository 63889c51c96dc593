// Stand-in for the channel game SDK's payment callback.
package com.meizu.gamesdk.model.callback;

import android.os.Bundle;

public interface MzPayListener {
    void onPayResult(int code, Bundle bundle, String msg);
}
