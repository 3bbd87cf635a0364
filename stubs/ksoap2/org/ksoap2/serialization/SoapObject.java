// Stand-in for ksoap2's SoapObject (ksoap2 is served by no registry here): an element with named
// properties, each a String or a nested SoapObject. Like ksoap2 it prints as
// type{name=value; ...}, so a nested object reads "name=anyType{...}" and an empty one "anyType{}".
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    public static final String ANY_TYPE = "anyType";

    final String namespace;
    final String name;
    final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
        return this;
    }

    SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.setName(name);
        info.setValue(value);
        return addProperty(info);
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        return properties.get(index).value;
    }

    public void getPropertyInfo(int index, PropertyInfo propertyInfo) {
        PropertyInfo p = properties.get(index);
        propertyInfo.name = p.name;
        propertyInfo.value = p.value;
        propertyInfo.type = p.type;
    }

    private Object find(String name) {
        for (PropertyInfo p : properties) {
            if (p.name.equals(name)) {
                return p.value;
            }
        }
        return null;
    }

    /** The property's text, or "" when there is no such property. */
    public String getPropertySafelyAsString(String name) {
        Object value = find(name);
        return value == null ? "" : value.toString();
    }

    /** The property's text when it is a plain value, else "". */
    public String getPrimitivePropertyAsString(String name) {
        Object value = find(name);
        return value instanceof SoapObject || value == null ? "" : value.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(ANY_TYPE).append('{');
        for (PropertyInfo p : properties) {
            sb.append(p.name).append('=').append(p.value).append("; ");
        }
        return sb.append('}').toString();
    }
}
