/*
 * Stand-in for Firebase's InstanceIdResult: what FirebaseInstanceId.getInstanceId() completes with.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
