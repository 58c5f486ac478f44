// Stand-in for the Play in-app billing helper's purchases-updated receiver.
package util;

public class IabBroadcastReceiver {
    public interface IabBroadcastListener {
        void receivedBroadcast();
    }
}
