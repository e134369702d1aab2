// Stand-in for the voice toolkit's connection to the cloud speech service (a host): the cloud vocalizers and
// uploaders are made on it. This stand-in reaches no service.
package com.ixnotec.dragon.toolkit.cloudservices;

public class CloudServices {
}
