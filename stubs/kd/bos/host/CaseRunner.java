/*
 * Stand-in for the host platform's operation service: runs one operation plug-in on a JSON case
 * file as the host would, then prints the validation messages, the success ids and the store.
 * Usage: CaseRunner <case.json>. The case file's fields are described in README.md.
 */
package kd.bos.host;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.entity.plugin.args.ReturnOperationArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.entity.validate.ValidationError;
import kd.bos.servicehelper.workflow.WorkflowServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public final class CaseRunner {

    private static final String DATE_PATTERN = "\\d{4}-\\d{2}-\\d{2}";

    /** What one run gave: "id: message" per validation message, and the success ids. */
    public static final class Result {
        public final List<String> messages = new ArrayList<>();
        public List<Object> successIds = new ArrayList<>();
    }

    private CaseRunner() {
    }

    public static void main(String[] args) throws Exception {
        Result result = run(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
        System.out.println("validation messages:");
        result.messages.forEach(message -> System.out.println("  " + message));
        System.out.println("success ids: " + result.successIds);
        JsonObject store = new JsonObject();
        MemoryDb.tables().forEach((table, rows) -> store.add(table, toJson(rows.values())));
        System.out.println(new GsonBuilder().setPrettyPrinting().serializeNulls().create().toJson(store));
    }

    public static Result run(String caseJson) throws ReflectiveOperationException, IOException {
        JsonObject spec = JsonParser.parseString(caseJson).getAsJsonObject();
        MemoryDb.clear();
        WorkflowServiceHelper.ABANDONED.clear();
        if (spec.has("store")) {
            for (Map.Entry<String, JsonElement> table : spec.getAsJsonObject("store").entrySet()) {
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    MemoryDb.put(table.getKey(), (DynamicObject) fromJson(row, table.getKey()));
                }
            }
        }
        String entity = text(spec, "entity", null);
        String table = text(spec, "table", entity);
        String opKey = text(spec, "operation", null);
        String opType = text(spec, "operationType", opKey);
        JsonObject user = spec.has("user") ? spec.getAsJsonObject("user") : new JsonObject();
        RequestContext.set(new RequestContext(user.has("id") ? user.get("id").getAsLong() : 1L, text(user, "dateFormat", "yyyy-MM-dd")));
        OperateOption option = new OperateOption();
        if (spec.has("options")) {
            spec.getAsJsonObject("options").entrySet().forEach(e -> option.setVariableValue(e.getKey(), e.getValue().getAsString()));
        }
        List<DynamicObject> entities = new ArrayList<>();
        for (JsonElement data : spec.getAsJsonArray("data")) {
            // Rows named by a bare id come from the in-memory store, where the platform would load
            // them from its database.
            DynamicObject dataEntity = data.isJsonObject() ? (DynamicObject) fromJson(data, entity) : MemoryDb.row(table, data.getAsLong());
            if (dataEntity == null) {
                throw new IllegalArgumentException("no row " + data + " in table " + table);
            }
            dataEntity.set("id", dataEntity.getLong("id"));
            entities.add(dataEntity);
        }

        AbstractOperationServicePlugIn plugIn = (AbstractOperationServicePlugIn) Class.forName(text(spec, "plugin", null))
                .getDeclaredConstructor().newInstance();
        OperationResult operationResult = new OperationResult();
        plugIn.initialize(option, operationResult);
        Result result = new Result();
        // The field keys the plug-in adds here are ignored. Each entity keeps every value given in
        // the case file or store, whereas the platform loads only the listed fields together with
        // those it needs itself.
        plugIn.onPreparePropertys(new PreparePropertysEventArgs());
        AddValidatorsEventArgs validatorArgs = new AddValidatorsEventArgs(entities.toArray(new DynamicObject[0]));
        plugIn.onAddValidators(validatorArgs);
        for (AbstractValidator validator : validatorArgs.getValidators()) {
            if (entities.isEmpty()) {
                break;
            }
            validator.initialize(entities.stream().map(ExtendedDataEntity::new).toArray(ExtendedDataEntity[]::new),
                    option, entity, text(spec, "operationName", opKey));
            validator.validate();
            for (ValidationError error : validator.getErrors()) {
                DynamicObject failed = error.getDataEntity().getDataEntity();
                result.messages.add(failed.getPkValue() + ": " + error.getMessage());
                entities.remove(failed);
            }
        }
        if (entities.isEmpty()) {
            return result;
        }

        DynamicObject[] dataEntities = entities.toArray(new DynamicObject[0]);
        plugIn.beforeExecuteOperationTransaction(new BeforeOperationArgs(opKey, dataEntities));
        setStatus(opType, dataEntities);
        // No transaction wraps these calls here. If a later hook throws, the status already set
        // and any rows already written stay in the in-memory store. On the platform, the begin and
        // end hooks run inside a database transaction that rolls back on failure.
        plugIn.beginOperationTransaction(new BeginOperationTransactionArgs(opKey, dataEntities));
        write(opType, table, dataEntities);
        plugIn.endOperationTransaction(new EndOperationTransactionArgs(opKey, dataEntities));
        plugIn.afterExecuteOperationTransaction(new AfterOperationArgs(opKey, dataEntities));
        operationResult.setSuccessPkIds(Arrays.stream(dataEntities).map(DynamicObject::getPkValue).collect(Collectors.toList()));
        plugIn.onReturnOperation(new ReturnOperationArgs(opKey, dataEntities));
        result.successIds = operationResult.getSuccessPkIds();
        return result;
    }

    /** The host's standard operation types set their status right before the transaction begins. */
    private static void setStatus(String opType, DynamicObject[] dataEntities) {
        String field = opType.endsWith("able") ? "enable" : "billstatus";
        String status = null;
        switch (opType) {
            case "submit":
                status = "B";
                break;
            case "unsubmit":
                status = "A";
                break;
            case "audit":
                status = "C";
                break;
            case "enable":
                status = "1";
                break;
            case "disable":
                status = "0";
                break;
            default:
                return;
        }
        for (DynamicObject dataEntity : dataEntities) {
            dataEntity.set(field, status);
        }
    }

    /** The host's standard operation types write the table right after the transaction begins. */
    private static void write(String opType, String table, DynamicObject[] dataEntities) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper(table);
        if ("delete".equals(opType)) {
            Arrays.stream(dataEntities).forEach(dataEntity -> MemoryDb.table(table).remove(dataEntity.getLong("id")));
        } else if (Arrays.asList("save", "submit", "unsubmit", "audit", "enable", "disable").contains(opType)) {
            helper.save(dataEntities);
        }
    }

    private static String text(JsonObject object, String name, String otherwise) {
        return object.has(name) ? object.get(name).getAsString() : otherwise;
    }

    private static Object fromJson(JsonElement json, String entityName) {
        if (json.isJsonObject()) {
            DynamicObject object = new DynamicObject(entityName);
            json.getAsJsonObject().entrySet().forEach(e -> object.set(e.getKey(), fromJson(e.getValue(), null)));
            return object;
        }
        if (json.isJsonArray()) {
            DynamicObjectCollection rows = new DynamicObjectCollection();
            json.getAsJsonArray().forEach(row -> rows.add((DynamicObject) fromJson(row, null)));
            return rows;
        }
        if (json.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            return number.scale() <= 0 ? (Object) number.longValueExact() : number;
        }
        String text = primitive.getAsString();
        try {
            return text.matches(DATE_PATTERN) ? new SimpleDateFormat("yyyy-MM-dd").parse(text) : text;
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    private static JsonElement toJson(Object value) {
        if (value instanceof DynamicObject) {
            JsonObject object = new JsonObject();
            ((DynamicObject) value).getValues().forEach((name, field) -> object.add(name, toJson(field)));
            return object;
        }
        if (value instanceof Map) {
            JsonObject object = new JsonObject();
            ((Map<?, ?>) value).forEach((name, field) -> object.add(name.toString(), toJson(field)));
            return object;
        }
        if (value instanceof Collection) {
            JsonArray array = new JsonArray();
            ((Collection<?>) value).forEach(item -> array.add(toJson(item)));
            return array;
        }
        if (value instanceof Date) {
            String full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value);
            return new JsonPrimitive(full.endsWith(" 00:00:00") ? full.substring(0, 10) : full);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        return value == null ? JsonNull.INSTANCE : new JsonPrimitive(value.toString());
    }
}
