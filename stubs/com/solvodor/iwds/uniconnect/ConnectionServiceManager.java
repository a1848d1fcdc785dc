/*
 * Stand-in for com.solvodor.iwds.uniconnect.ConnectionServiceManager of the vendor IWDS SDK (not
 * served anywhere): the handle a ConnectionHelper gets once the SDK's connection service is up.
 */
package com.solvodor.iwds.uniconnect;

public class ConnectionServiceManager {
    @Override
    public String toString() {
        return "ConnectionServiceManager[in-process]";
    }
}
