// Stand-in for the host game client's config manager: values are kept in memory.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager {
    private final Map<String, Object> values = new HashMap<>();

    public void setConfiguration(String group, String key, Object value) {
        values.put(group + "." + key, value);
    }

    /** A proxy that answers a stored value, else the interface's default. */
    public <T extends Config> T getConfig(Class<T> type) {
        String group = type.getAnnotation(ConfigGroup.class).value();
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            ConfigItem item = method.getAnnotation(ConfigItem.class);
            if (item != null && values.containsKey(group + "." + item.keyName())) {
                return values.get(group + "." + item.keyName());
            }
            return InvocationHandler.invokeDefault(proxy, method, args);
        };
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }
}
