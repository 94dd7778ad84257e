// Stand-in for the host client's bot API: gives the client that the world is read from.
package net.unethicalite.client;

import net.runelite.api.Client;

public class Static {
    private static Client client = new Client();

    public static Client getClient() {
        return client;
    }

    public static void setClient(Client client) {
        Static.client = client;
    }
}
