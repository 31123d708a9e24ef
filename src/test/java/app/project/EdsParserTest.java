package app.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import business.struct.ParameterGroupList;

/**
 * The groups of a parameter database as the program reads them when it loads a drive.
 */
public class EdsParserTest {

    /** A group listed after a child of it keeps its own name, not the one of the placeholder. */
    @Test
    public void aParentListedAfterItsChildKeepsItsName() throws Exception {
        File eds = File.createTempFile("groups", ".eds");
        eds.deleteOnExit();
        Files.write(eds.toPath(), ("<eds><maxGroups>2</maxGroups><groups>"
                + "<group number=\"2\"><name>Speed</name><type>0</type><level>1</level><parent>1</parent></group>"
                + "<group number=\"1\"><name>Motor</name><type>0</type><level>0</level></group>"
                + "</groups></eds>").getBytes("UTF-8"));
        EdsParser parser = new EdsParser();
        assertTrue(parser.load(eds.toURI()));
        ParameterGroupList groups = parser.readGroups();
        assertEquals("Motor", groups.findGroupByNumber(1).name);
        assertEquals("Speed", groups.findGroupByNumber(2).name);
    }
}
