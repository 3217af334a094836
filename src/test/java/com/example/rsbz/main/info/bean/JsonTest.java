/*
 * Parses the three strings in Json with Gson and checks each has a list array of the expected size
 * whose records hold only primitive values. It also checks that the first jsons record's image is
 * 1 and that every BankTelJson tel is a string.
 */
package com.example.rsbz.main.info.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Map;

public class JsonTest {
    /** The one parse path: an object whose "list" is an array of flat records. */
    private static JsonArray list(String document, int size) {
        JsonArray list = new Gson().fromJson(document, JsonObject.class).getAsJsonArray("list");
        assertEquals(size, list.size());
        for (JsonElement record : list) {
            for (Map.Entry<String, JsonElement> field : record.getAsJsonObject().entrySet()) {
                // The key is the failure message, so a nested object or array is reported by its
                // field name.
                assertTrue(field.getKey(), field.getValue().isJsonPrimitive());
            }
        }
        return list;
    }

    @Test
    public void eachDocumentIsAListOfFlatRecords() {
        assertEquals(1, list(Json.jsons, 8).get(0).getAsJsonObject().get("image").getAsInt());
        for (JsonElement bank : list(Json.BankTelJson, 31)) {
            assertTrue(bank.getAsJsonObject().getAsJsonPrimitive("tel").isString());
        }
        list(Json.testJson, 35);
    }
}
