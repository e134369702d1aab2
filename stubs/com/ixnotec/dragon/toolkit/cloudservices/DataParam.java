// Stand-in for the voice toolkit's cloud request parameter (com.ixnotec.dragon.toolkit.cloudservices): a named value
// sent with a cloud recognition. The interpreters only pass lists of them on.
package com.ixnotec.dragon.toolkit.cloudservices;

public class DataParam {
}
