/*
 * Builds Gson instances that choose a concrete class for polymorphic JSON. Each object's
 * discriminator field is read and looked up in a map from type strings to classes. The Builder
 * fills the map, the field name and a default type; build() then creates an ObjectDeserializer,
 * registered only when clazz is set, and an ObjectTypeAdapter for the default type. Both
 * deserializers return null for an unmapped discriminator, otherwise parse the JSON again as the
 * mapped class and call the builder's hooks. The parser and builder point at each other, and
 * static accessors give the inner classes the parser's fields.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 解析json对象
 */
public class ObjectParser<T> {

    /**
     * Fallback discriminator used when the field is missing or useDefaultValue is true.
     * ObjectTypeAdapter overwrites it with every discriminator it reads, so its value carries over
     * between parses.
     */
    public String name;
    public Gson gson;
    /**
     * Lazily built by getGson with only the ObjectDeserializer registered, so the nested parse in
     * ObjectTypeAdapter does not call that adapter again.
     */
    public Gson cachedGson;

    /**
     * 参数T的类型，单一类型用clazz,泛型用type
     */
    public Class<T> clazz;
    public Type type;

    /**
     * 用来获取类型的值
     */
    public String fieldName;

    /**
     * 保存每个类型对应的JSON类
     */
    public HashMap<String, Class<? extends T>> typeMap = new HashMap<>();
    public boolean useDefaultValue;

    /**
     * Back reference set by the Builder constructor; getGson reads the deserializer through it,
     * which stays null until build() runs.
     */
    public Builder<T> builder;

    public static class Builder<T> {

        public ObjectParser<T> parser = new ObjectParser<>();

        public ObjectDeserializer deserializer;

        public Builder() {
            parser.builder = this;
        }

        /**
         * Sets fieldName, the JSON key that holds the discriminator, not the name field.
         */
        public Builder<T> withName(String name){
            ObjectParser.setFieldName(parser,name);
            return this;
        }

        public Builder<T> withType(String type,Class<? extends T> clazz){
            // A repeated type string replaces the class mapped to it earlier.
            typeMapOf(parser).put(type,clazz);
            return this;
        }

        public Builder<T> withDefaultType(Type type){
            ObjectParser.setType(parser,type);
            return this;
        }

        public final String elementName(JsonElement element){
            // Gives an empty string for a JSON null, otherwise the element as a string.
            return element.isJsonNull() ? "" : element.getAsString();
        }

        public final Type getType(String type){
            // Returns null for an unmapped key.
            return (Type) ObjectParser.typeMapOf(parser).get(type);
        }

        public final ObjectDeserializer getDeserializer(){
            return deserializer;
        }

        public final boolean containsKey(String key){
            // A null key gives false unless a class was mapped under null.
            return ObjectParser.typeMapOf(parser).containsKey(key);
        }

        /**
         * Must run before the parser is used, since it creates the deserializer and gson; calling
         * it again replaces both.
         */
        public ObjectParser<T> build(){

            deserializer = new ObjectDeserializer(parser);

            GsonBuilder gsonBuilder = new GsonBuilder();

            if(ObjectParser.clazzOf(parser) != null){
                gsonBuilder.registerTypeAdapter(ObjectParser.clazzOf(parser),deserializer);
            }

            if(ObjectParser.typeOf(parser) != null){
                gsonBuilder.registerTypeAdapter(ObjectParser.typeOf(parser),new ObjectTypeAdapter(parser));
            }

            ObjectParser.setGson(parser,gsonBuilder.create());

            return parser;
        }

        /**
         * Overridable hook called with each object parsed by ObjectDeserializer; the default does
         * nothing.
         */
        public void onDeserialized(T t, String type){}

        public void onPostDeserialized(Object obj,String type){}

        /**
         * 解析T类型的json数据
         */
        public class ObjectDeserializer implements JsonDeserializer<T> {

            public final ObjectParser<T> parser;

            public ObjectDeserializer(ObjectParser<T> parser) {
                this.parser = parser;
            }

            @Override
            public T deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {

                final Gson gson = ObjectParser.gsonOf(parser);
                // The cast throws ClassCastException for arrays or primitives.
                final JsonObject obj = (JsonObject) json;
                final JsonElement objType = obj.get(ObjectParser.fieldNameOf(parser));
                final String type; // 定义type

                // With useDefaultValue false and fieldName "kind", {"kind":"b"} gives "b", a
                // missing field gives name, and "kind":null gives an empty string.
                if (ObjectParser.useDefaultValueOf(parser)) {
                    type = ObjectParser.nameOf(parser);
                } else if (objType != null) {
                    type = elementName(objType);
                } else {
                    type = ObjectParser.nameOf(parser);
                }

                // An unmapped discriminator yields null instead of an exception.
                if (!containsKey(type)) {
                    return null;
                }

                final T t = gson.fromJson(json, getType(type));

                onDeserialized(t , type);

                return t;

            }
        }

        public class ObjectTypeAdapter implements JsonDeserializer<Object> {

            public final ObjectParser parser;

            public ObjectTypeAdapter(ObjectParser parser){
                this.parser = parser;
            }

            @Override
            public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

                final Gson gson = parser.getGson();
                final JsonObject obj = (JsonObject) json;
                final String type;

                // Unlike ObjectDeserializer, there is no fallback to name here: a missing field
                // leaves type null, which normally fails containsKey.
                if(obj.has(ObjectParser.fieldNameOf(parser))){
                    final JsonElement objType = obj.get(ObjectParser.fieldNameOf(parser));
                    type = elementName(objType);
                    // Stores the discriminator in parser.name, so a later ObjectDeserializer parse
                    // without the field falls back to it.
                    ObjectParser.applyName(parser,type);
                }else{
                    type = null;
                }

                if(!containsKey(type)){
                    return null;
                }

                // Without clazz, this parses as the mapped class; with clazz, it parses as the
                // default type through getGson, whose registered ObjectDeserializer handles clazz.
                final Object result = gson.fromJson(json,ObjectParser.clazzOf(parser) == null ?
                        getType(type) : ObjectParser.typeOf(parser));

                onPostDeserialized(result,type);

                return result;
            }
        }
    }

    public ObjectParser() {
    }

    public final Builder<T> getBuilder(){
        return builder;
    }

    public final String getName(){
        return name;
    }

    public final void setName(String name){
        this.name = name;
    }

    public static Gson gsonOf(ObjectParser parser){
        return parser.gson;
    }

    public static String nameOf(ObjectParser parser){
        return parser.getName();
    }

    public static String fieldNameOf(ObjectParser parser){
        return parser.fieldName;
    }

    public static HashMap typeMapOf(ObjectParser parser){
        return parser.typeMap;
    }

    public static Class clazzOf(ObjectParser parser){
        return parser.clazz;
    }

    public static Type typeOf(ObjectParser parser){
        return parser.type;
    }

    public static boolean useDefaultValueOf(ObjectParser parser){
        return parser.useDefaultValue;
    }

    public static void applyName(ObjectParser parser, String name){
        parser.setName(name);
    }

    public static Gson setGson(ObjectParser parser,Gson gson){
        return parser.gson = gson;
    }

    public static Builder setBuilder(ObjectParser parser,Builder builder){
        return parser.builder = builder;
    }

    public static String setFieldName(ObjectParser parser,String name){
        return parser.fieldName = name;
    }

    public static Type setType(ObjectParser parser,Type type){
        return parser.type = type;
    }

    /**
     * The first result is cached and never rebuilt. When clazz is set, build() must have run
     * first, or the deserializer being registered is null.
     */
    public Gson getGson() {
        if(cachedGson == null){
            GsonBuilder gsonBuilder = new GsonBuilder();
            if (clazz != null) {
                gsonBuilder.registerTypeAdapter(clazz, getBuilder().getDeserializer());
            }
            cachedGson = gsonBuilder.create();
        }
        return cachedGson;
    }

    public <V> V deserialize(String json,Type type){
       // Uses the gson made by build(), which is null before then.
       return  gson.fromJson(json,type);
    }
}
