/*
 * Orders JBoss deployment contexts by relative order, placing the bootstrap war first among
 * contexts that share a relative order and passing remaining ties to the legacy comparator. A
 * single shared instance is exposed, and deserialization resolves back to it.
 */
package atg.system.deployers;

import org.jboss.deployers.structure.spi.DeploymentContext;
import org.jboss.system.deployers.LegacyDeploymentContextComparator;

public class ATGDeploymentContextComparator extends LegacyDeploymentContextComparator {
    public static                String CLASS_VERSION = "$Id: //product/DAF/main/DafEar/Tomcat/src/deployment-comparator/src/atg/system/deployers/ATGDeploymentContextComparator.java#1 $$Change: 543741 $";

    public static final ATGDeploymentContextComparator INSTANCE = new ATGDeploymentContextComparator();

    public static ATGDeploymentContextComparator getInstance() {
        return INSTANCE;
    }

    public        static        String ATG_BOOTSTRAP_WAR = "atg_bootstrap.war";

    ATGDeploymentContextComparator() {
        create();
    }

    public int compare(DeploymentContext o1, DeploymentContext o2) {
        String name1 = o1.getSimpleName();
        String name2 = o2.getSimpleName();

        // A lower relative order sorts first, e.g. 1 - 3 = -2 puts o1 ahead.
        int ret = o1.getRelativeOrder() - o2.getRelativeOrder();
        // At equal relative order the bootstrap war is deployed first
        if (ret == 0) {
            // Two bootstrap wars tie at 0, and swapping arguments flips -1 to 1, keeping the
            // ordering symmetric.
            if      (ATG_BOOTSTRAP_WAR.equals(name1)) return ATG_BOOTSTRAP_WAR.equals(name2) ? 0 : -1;
            else if (ATG_BOOTSTRAP_WAR.equals(name2)) return 1;
        }
        if (ret != 0) return ret;
        // Reached only at equal relative order when neither context is the bootstrap war.
        return super.compare(o1, o2);
    }

    /**
     * A deserialized copy is replaced by the shared INSTANCE.
     */
    Object readResolve() {
        return INSTANCE;
    }
}
