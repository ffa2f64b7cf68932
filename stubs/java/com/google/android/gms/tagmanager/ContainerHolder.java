// Stand-in for Google Tag Manager's ContainerHolder (play-services-tagmanager, not served).
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;

public interface ContainerHolder extends Result {
}
