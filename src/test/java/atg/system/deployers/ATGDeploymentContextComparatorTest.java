/*
 * Builds DeploymentContext proxies from name strings, sorts them with
 * ATGDeploymentContextComparator and joins their names with spaces, so tests can compare the
 * resulting order as text. A second test checks that a serialized comparator reads back as the
 * shared instance.
 */
package atg.system.deployers;

import static org.junit.Assert.*;

import java.io.*;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.stream.Collectors;
import org.jboss.deployers.structure.spi.DeploymentContext;
import org.junit.Test;

public class ATGDeploymentContextComparatorTest {
    // Does JBoss's part: sorts the deployments (name or name:relativeOrder) and prints their order.
    public static void main(String[] args) {
        System.out.println(deployOrder(args));
    }

    static String deployOrder(String... deployments) {
        List<DeploymentContext> contexts = new ArrayList<>();
        for (String deployment : deployments) {
            // Appending ":0" defaults the order to 0; "x.sar:1" becomes "x.sar:1:0", giving
            // parts[0] "x.sar" and parts[1] "1".
            String[] parts = (deployment + ":0").split(":");
            // getSimpleName returns the name; every other method call returns the parsed number.
            contexts.add((DeploymentContext) Proxy.newProxyInstance(DeploymentContext.class.getClassLoader(),
                new Class<?>[] {DeploymentContext.class}, (proxy, method, args) ->
                    method.getName().equals("getSimpleName") ? parts[0] : Integer.parseInt(parts[1])));
        }
        Collections.sort(contexts, ATGDeploymentContextComparator.getInstance());
        return contexts.stream().map(DeploymentContext::getSimpleName).collect(Collectors.joining(" "));
    }

    @Test
    public void ordersDeployments() {
        // b.war has the default order 0 and atg_bootstrap.war has order 1.
        assertEquals("a-service.xml b.war atg_bootstrap.war x.sar",
            deployOrder("x.sar:1", "b.war", "atg_bootstrap.war:1", "a-service.xml"));
    }

    @Test
    public void deserializedComparatorIsTheSharedInstance() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(ATGDeploymentContextComparator.INSTANCE);
        // assertSame passes only if the object read back is the identical instance, not an equal
        // copy.
        assertSame(ATGDeploymentContextComparator.INSTANCE,
            new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject());
    }
}
