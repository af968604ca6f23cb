/*
 * Generates item model definitions for the vanilla compass and the mod's two compasses during
 * Fabric data generation. entry registers ModelProvider, whose generateItemModels builds one model
 * set per item. Each set is a range select over the compass angle scaled to 32, with 32 needle
 * frames. The calibrated compass also switches between paired and unpaired frame sets depending on
 * the lodestone tracker component. Frame numbering puts frame 16 at angle zero.
 */
package com.alnomex.mc.compass_tweaked.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.datagen.v1.provider.FabricModelProvider;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.client.color.item.Constant;
import net.minecraft.client.color.item.Dye;
import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.client.data.models.model.ItemModelUtils;
import net.minecraft.client.data.models.model.ModelLocationUtils;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.minecraft.client.data.models.model.TextureMapping;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.RangeSelectItemModel;
import net.minecraft.client.renderer.item.properties.numeric.CompassAngle;
import net.minecraft.client.renderer.item.properties.numeric.CompassAngleState;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class DataGen {
    public static void entry(FabricDataGenerator gen) {
        FabricDataGenerator.Pack pack = gen.createPack();
        pack.addProvider(ModelProvider::new);
    }

    public static class ModelProvider extends FabricModelProvider {
        public ModelProvider(FabricPackOutput output) {
            super(output);
        }

        /**
         * No block state models are generated here.
         */
        @Override
        public void generateBlockStateModels(BlockModelGenerators blockModels) {

        }

        @Override
        public void generateItemModels(ItemModelGenerators models) {
            genVanillaCompass(models, Items.COMPASS);
            genCalibratedCompass(models, Stuff.CALIBRATED_COMPASS);
            genReturningCompass(models, Stuff.RETURNING_COMPASS);
        }

        /**
         * Reuses the vanilla compass frames, but an unpaired compass follows the
         * COMPASS_TWEAKED_NORTH target; Enum.valueOf throws if that constant does not exist when
         * this runs.
         */
        public void genVanillaCompass(ItemModelGenerators models, Item item) {
            var compass_models = models.createCompassModels(item);
            models.itemModelOutput.accept(item, ItemModelUtils.conditional(
                ItemModelUtils.hasComponent(DataComponents.LODESTONE_TRACKER),
                ItemModelUtils.rangeSelect(new CompassAngle(true, CompassAngleState.CompassTarget.LODESTONE), 32, compass_models),
                ItemModelUtils.rangeSelect(new CompassAngle(true, CompassAngleState.CompassTarget.valueOf("COMPASS_TWEAKED_NORTH")), 32, compass_models)
            ));
        }

        /**
         * Writes one two-layer model. For example, idx 7 unpaired gives model unpaired_07 with
         * textures base_unpaired and needle_07. The base layer is tinted constant white and the
         * needle with the item's dye, white if undyed, and the model is wrapped as a range entry
         * that takes effect at val.
         */
        public RangeSelectItemModel.Entry genCalibratedCompassModel(ItemModelGenerators gen, Item item, int idx, float val, boolean paired) {
            var suffix = paired ? "paired" : "unpaired";
            var id = ModelLocationUtils
                .getModelLocation(item, "/" + suffix + String.format(Locale.ROOT, "_%02d", idx));

            ModelTemplates.TWO_LAYERED_ITEM
                .create(id, TextureMapping.layered(
                    TextureMapping.getItemTexture(item, "/base_" + suffix),
                    TextureMapping.getItemTexture(item, String.format(Locale.ROOT, "/needle_%02d", idx))
                ), gen.modelOutput);

            ItemModel.Unbaked model = ItemModelUtils.tintedModel(id,
                new Constant(ARGB.white(1f)),
                new Dye(ARGB.white(1f))
            );

            return ItemModelUtils.override(model, val);
        }

        /**
         * Builds 33 entries: frame 16 at 0, then for i from 1 to 31 frame (i-16) mod 32 at i-0.5,
         * then frame 16 again at 31.5, so both ends of the circle show it. A scaled angle of 8
         * selects threshold 7.5 (i=8), which is frame 24. Each frame file is written once, since i
         * never yields 16.
         */
        public List<RangeSelectItemModel.Entry> genCalibratedCompassModels(ItemModelGenerators gen, Item item, boolean paired) {
            List<RangeSelectItemModel.Entry> models = new ArrayList<>();
            var base_override = genCalibratedCompassModel(gen, item, 16, 0f, paired);
            models.add(base_override);

            for (int i = 1; i < 32; i++) {
                int idx = Mth.positiveModulo(i - 16, 32);
                models.add(genCalibratedCompassModel(gen, item, idx, i - 0.5f, paired));
            }

            // The closing entry reuses the first model instead of writing frame 16 twice.
            models.add(ItemModelUtils.override(base_override.model(), 31.5f));

            return models;
        }

        /**
         * Paired compasses point at the lodestone while unpaired ones use target NONE, and the two
         * calls write separate paired and unpaired model files.
         */
        public void genCalibratedCompass(ItemModelGenerators gen, Item item) {
            gen.itemModelOutput.accept(item, ItemModelUtils.conditional(
                ItemModelUtils.hasComponent(DataComponents.LODESTONE_TRACKER),
                ItemModelUtils.rangeSelect(new CompassAngle(true, CompassAngleState.CompassTarget.LODESTONE), 32, genCalibratedCompassModels(gen, item, true)),
                ItemModelUtils.rangeSelect(new CompassAngle(true, CompassAngleState.CompassTarget.NONE), 32, genCalibratedCompassModels(gen, item, false))
            ));
        }

        /**
         * Same 33-entry frame layout as the calibrated compass, but with flat single-texture
         * models named /NN and the COMPASS_TWEAKED_RESPAWN target, whose valueOf must resolve at
         * generation time.
         */
        public void genReturningCompass(ItemModelGenerators gen, Item item) {
            List<RangeSelectItemModel.Entry> models = new ArrayList<>();

            ItemModel.Unbaked base = ItemModelUtils.plainModel(
                gen.createFlatItemModel(item, "/16", ModelTemplates.FLAT_ITEM));

            models.add(ItemModelUtils.override(base, 0f));

            for (int i = 1; i < 32; i++) {
                int textureIndex = Mth.positiveModulo(i - 16, 32);
                var overrideModel = ItemModelUtils.plainModel(
                    gen.createFlatItemModel(item, String.format(Locale.ROOT, "/%02d", textureIndex), ModelTemplates.FLAT_ITEM));

                models.add(ItemModelUtils.override(overrideModel, i - 0.5f));
            }

            models.add(ItemModelUtils.override(base, 31.5f));

            gen.itemModelOutput.accept(item,
                ItemModelUtils.rangeSelect(new CompassAngle(true, CompassAngleState.CompassTarget.valueOf("COMPASS_TWEAKED_RESPAWN")), 32, models)
            );
        }
    }
}
