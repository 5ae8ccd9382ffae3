// Stand-in for the report platform's plug-in host: reads plugin.xml from the working folder, registers
// its locale finders and runs one of its functions, as in: PluginHost FRExchangeRate USD CNY
package stubs;

import com.fr.locale.InterProviderFactory;
import com.fr.script.AbstractFunction;
import com.fr.stable.fun.impl.AbstractLocaleFinder;
import java.io.File;
import java.util.Arrays;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PluginHost {
    public static void main(String[] args) throws Exception {
        System.out.println(run(args));
    }

    public static Object run(String... args) throws Exception {
        // Only the first extra-core element is read, so other plugin.xml sections, such as
        // designer extensions, are ignored here, unlike the platform, which loads them.
        Element core = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("plugin.xml")).getElementsByTagName("extra-core").item(0);
        NodeList finders = core.getElementsByTagName("LocaleFinder");
        for (int i = 0; i < finders.getLength(); i++) {
            AbstractLocaleFinder finder = (AbstractLocaleFinder) create((Element) finders.item(i));
            InterProviderFactory.getProvider().addBundle(finder.find());
        }
        NodeList functions = core.getElementsByTagName("FunctionDefineProvider");
        for (int i = 0; i < functions.getLength(); i++) {
            Element function = (Element) functions.item(i);
            if (args.length > 0 && function.getAttribute("name").equals(args[0])) {
                return ((AbstractFunction) create(function)).run(Arrays.copyOfRange(args, 1, args.length, Object[].class));
            }
        }
        return "No function named " + (args.length > 0 ? args[0] : "(none)") + " in plugin.xml";
    }

    private static Object create(Element entry) throws Exception {
        return Class.forName(entry.getAttribute("class")).getDeclaredConstructor().newInstance();
    }
}
