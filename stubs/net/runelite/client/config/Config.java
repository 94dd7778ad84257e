// Stand-in for the host game client: the base of a config interface.
package net.runelite.client.config;

public interface Config {
}
