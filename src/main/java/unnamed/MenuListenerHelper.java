package unnamed;

import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * JSON helper: fills an object's public fields from the JSON object's members of the same names.
 */
public class MenuListenerHelper {

    /**
     * Null when the text is not a JSON object or the class cannot be made.
     */
    public static Object fromJson(String json, Class type) {
        try {
            JSONObject object = new JSONObject(json);
            Object result = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getFields()) {
                if (!object.has(field.getName())) {
                    continue;
                }
                Class kind = field.getType();
                if (kind == int.class) {
                    field.setInt(result, object.getInt(field.getName()));
                } else if (kind == long.class) {
                    field.setLong(result, object.getLong(field.getName()));
                } else {
                    field.set(result, object.getString(field.getName()));
                }
            }
            return result;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }
}
