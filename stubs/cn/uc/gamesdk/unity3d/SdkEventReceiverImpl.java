/*
 * Stand-in for the UC SDK's Unity bridge receiver (cn.uc.gamesdk.unity3d.SdkEventReceiverImpl):
 * a plain receiver object with no events to deliver here.
 */
package cn.uc.gamesdk.unity3d;

public class SdkEventReceiverImpl {
}
